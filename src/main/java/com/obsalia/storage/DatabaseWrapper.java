package com.obsalia.storage;

/**collection of static methods, too many to just jam right into Database; you'll still need to call open on Database before these*/
public class DatabaseWrapper {
}
