// Host stand-in for the parameters of a platform-user sync (the SDK only passes it along).
package kd.bos.permission.model;

public class UserParam {
}
