// Stand-in for Facebook Audience Network's load error; the stand-in never reports one.
package com.facebook.ads;

public class AdError {
}
