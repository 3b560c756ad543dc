package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery (LitePal 1.x), which can't be had here: the query that
 * DataSupport.where(...) starts.
 */
public class ClusterQuery {
	private final String[] conditions;

	ClusterQuery(String[] conditions) {
		this.conditions = conditions;
	}

	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, conditions[0],
				Arrays.copyOfRange(conditions, 1, conditions.length));
	}
}
