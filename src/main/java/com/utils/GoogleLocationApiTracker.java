package com.utils;

/**
 * Location tracker kept by EventDetailCollapse as a field, which is only logged. The device
 * location itself comes from LocationService.
 */
public class GoogleLocationApiTracker {
}
