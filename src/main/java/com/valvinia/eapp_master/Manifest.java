/*
 * Holds a custom permission name as a string constant for use in code.
 */
package com.valvinia.eapp_master;

public final class Manifest {

public static final class permission
{
public static final String C2D_MESSAGE="com.valvinia.cmxtravelmeetings.permission.C2D_MESSAGE";

}
}
