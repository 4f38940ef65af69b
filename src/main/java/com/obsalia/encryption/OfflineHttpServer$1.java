/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obsalia.encryption;

class OfflineHttpServer$1
{
}
