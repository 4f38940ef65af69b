/*
 * Declares an empty type; media event codes are plain ints that MediaState.setEventType maps to
 * names.
 */
package com.adobe.mobile;

public class MediaEventType {}
