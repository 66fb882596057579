// Request body of POST getAllTypeTopRatingListbyType.
package com.app.shadow.model.input;

public class SearchAllTypeListInput {
}
