// Request body of POST getTopRatingTrendList.
package com.app.shadow.model.input;

public class SearchTrendsListInput {
}
