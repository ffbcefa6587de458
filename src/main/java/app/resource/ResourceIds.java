/*
 * Non-instantiable holder that keeps a drawable resource id in a nested class.
 */
package app.resource;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class DrawableIds {
        public static final int DRAWABLE_ID = 2131231125;

        private DrawableIds() {
        }
    }
}
