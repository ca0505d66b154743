package kankan.wheel;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name is the Getui service prefix followed by com.pellarex.getuitest.
         */
        public static final String getuitest=




















                                "getui.permission.GetuiService."+"com.pellarex.getuitest";
    }
}
