package com.obsalia.categories;

/**
 * Posting this clears the service's loading flag and cancels its web client's calls.
 */
public class CategoriesLoaderService$StopServiceEvent
{
}
