// Request body of POST unBlockUserByTypeForSuperAdmin: the same members as the delete call's (userId, ratedUserId, ratingType).
package com.app.shadow.model.input;

public class UnBlockUserByTypeForSuperAdminInput extends DeleteUserByTypeForSuperAdminInput {
}
