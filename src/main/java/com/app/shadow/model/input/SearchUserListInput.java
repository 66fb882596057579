// Request body of POST getTopRatingUserList.
package com.app.shadow.model.input;

public class SearchUserListInput {
}
