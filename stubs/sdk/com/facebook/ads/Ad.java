package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad service: an ad that reports to a listener.
 */
public interface Ad {
}
