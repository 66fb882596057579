// Request body of POST blockUserByTypeForSuperAdmin: the same members as the delete call's (userId, ratedUserId, ratingType).
package com.app.shadow.model.input;

public class BlockUserByTypeForSuperAdminInput extends DeleteUserByTypeForSuperAdminInput {
}
