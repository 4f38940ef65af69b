/*
 * Turns an API response into a list of categories. The response's JSON node is converted into
 * Category objects with the app's shared Jackson mapper, and the result is written to the
 * categories database and returned. The nested TypeReference subclass carries the List<Category>
 * element type that Jackson needs for the conversion.
 */
package com.obsalia.categories;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.CategoriesDB;

import java.util.ArrayList;
import java.util.List;

public class CategoriesLoaderResponseHandler extends BaseResponseHandler
{
	public CategoriesLoaderResponseHandler(android.content.Context context)
	{
		super(context);
	}

	@Override
	public final Object handleResponse(APIResponse response)
	{
		return parseCategories(response);
	}



	private ArrayList<Category> parseCategories(APIResponse response)
	{
		ArrayList<Category> categories = new ArrayList<>();

		try
		{
			ObjectMapper objectMapper = App.getObjectMapper();
			// If conversion throws IllegalArgumentException, the database insert is skipped and
			// the empty list created above is returned.
			categories = (ArrayList<Category>) objectMapper.convertValue(response.node, new CategoryListTypeReference(this));

			CategoriesDB.getInstance().insertCategories(categories);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}

		return categories;
	}

	static class CategoryListTypeReference extends TypeReference<List<Category>>
	{
		final CategoriesLoaderResponseHandler handler;

		CategoryListTypeReference(CategoriesLoaderResponseHandler handler)
		{
			super();
			this.handler = handler;
		}
	}
}
