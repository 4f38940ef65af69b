/*
 * Holds the event types that the browse screens post and receive through EventBus.
 * BrowseListFragment posts CategorySelectedEvent as a sticky event, and BrowseDetailFragment reads
 * and removes it. Most types carry just one Category or Bundle in a public field, and
 * AllTopicsSelectedEvent, AllSoftwareSelectedEvent and OpenFilterMenuEvent carry nothing.
 */
package com.obsalia.browse;

import android.os.Bundle;

import com.obsalia.infra.model.Category;

public class BrowseEvents {

	public static class CategorySelectedEvent {
		public Category category;
		public CategorySelectedEvent(Category category) {
			this.category = category;
		}
	}

	public static class SoftwareSelectedEvent {
		public Category category;
		public SoftwareSelectedEvent(Category category) {
			this.category = category;
		}
	}

	public static class AllTopicsSelectedEvent {
		public AllTopicsSelectedEvent() {}
	}

	public static class AllSoftwareSelectedEvent {
		public AllSoftwareSelectedEvent() {}
	}

	public static class TopicSelectedEvent {
		public Category category;
		public TopicSelectedEvent(Category category) {
			this.category = category;
		}
	}

	public static class SubjectSelectedEvent {
		public Category category;
		public SubjectSelectedEvent(Category category) {
			this.category = category;
		}
	}

	public static class FilterEvent {
		public Bundle bundle;
		public FilterEvent(Bundle bundle) {
			this.bundle = bundle;
		}

		@Override
		public String toString() {
			// Needs a non-null bundle; with null, toString throws NullPointerException.
			return bundle.toString();
		}
	}

	/**
	 * Posted by BrowseDetailFragment's filter button.
	 */
	public static class OpenFilterMenuEvent { }

}
