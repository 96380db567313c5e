/*
 * Exposes the app's custom C2D_MESSAGE permission name as a compile-time string constant that
 * other code can reference.
 */
package expert.apps.hindi.news;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "expert.apps.hindi.news.permission.C2D_MESSAGE";
    }
}
