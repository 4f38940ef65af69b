package com.obsalia.categories;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.infra.model.Category;

import java.util.List;

/**
 * Subclassing TypeReference keeps the List<Category> type argument readable at runtime for
 * Jackson.
 */
class CategoriesLoaderResponseHandler$1 extends TypeReference<List<Category>>
{
	final CategoriesLoaderResponseHandler handler;

	CategoriesLoaderResponseHandler$1(CategoriesLoaderResponseHandler handler)
	{
		super();
		this.handler = handler;
	}
}
