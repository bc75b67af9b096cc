// Stand-in for Facebook Audience Network's Ad: not served; used as a type only.
package com.facebook.ads;

/**
 * Empty here, while the real Ad interface declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
