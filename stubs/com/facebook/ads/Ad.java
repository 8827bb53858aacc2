/* Stand-in for the Facebook Audience Network SDK, which no registry serves: it serves no ad. */
package com.facebook.ads;

public interface Ad {
}
