package com.evmenex.wetherspoonnewsmob.analytics.metrics;

/**
 * Referral metrics, provided by the application module. Nothing in this app records one yet.
 */
public class ReferralMetrics {
}
