// Request body of POST searchFilter.
package com.app.shadow.model.input;

public class SearchSimpleFilterInput {
}
