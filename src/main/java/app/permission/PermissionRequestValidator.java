/*
 * Contract for validating the request code of a permissions request.
 */
package app.permission;

public interface PermissionRequestValidator {

    void validateRequestPermissionsRequestCode(int requestCode);
}
