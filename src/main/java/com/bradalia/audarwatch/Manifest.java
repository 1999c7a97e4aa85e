/*
 * Holds two permission name strings as constants in a nested class.
 */
package com.bradalia.audarwatch;

public final class Manifest
{

    public Manifest()
    {
       
    }

    public static final class permission
    {

        /**
         * Both names start with this class's package name.
         */
        public static final String C2D_MESSAGE = "com.bradalia.audarwatch.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.bradalia.audarwatch.permission.MIPUSH_RECEIVE";

    }
    
}
