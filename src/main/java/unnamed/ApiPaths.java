/*
 * Holds the shared service path prefix as a mutable static string.
 */
package unnamed;

public final class ApiPaths {
    public static String servicePath = "/ECommerceWeb/Fawry/service/";
}
