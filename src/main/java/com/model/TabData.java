/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.model;

public class TabData {
}
