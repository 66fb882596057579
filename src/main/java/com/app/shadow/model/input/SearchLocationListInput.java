// Request body of POST getAllTypeTopRatingListUsingLocation.
package com.app.shadow.model.input;

public class SearchLocationListInput {
}
