// Request body of POST getTopRatingOccupationList.
package com.app.shadow.model.input;

public class SearchOccupationListInput {
}
