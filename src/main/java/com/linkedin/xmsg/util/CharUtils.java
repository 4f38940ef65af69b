/*
 * Declares an empty class with no members.
 */
package com.linkedin.xmsg.util;

public class CharUtils{
}
