// Request body of POST addUpdateAllTypeOfRatingOrComment.
package com.app.shadow.model.input;

public class AddRatingCommentInput {
}
