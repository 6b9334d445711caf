/*
 * Resolves a resource id by reflection: it loads the class named by the app's package name plus
 * ".R" and reads a static int field from one of its nested classes.
 */
package com.dradebex.hailiaosdk;

import android.content.Context;

public class MResource {

    public static int getIdByName(Context context, String className, String resName) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            r = Class.forName(packageName + ".R");

            Class[] classes = r.getClasses();
            Class desireClass = null;

            for (int i = 0; i < classes.length; ++i) {
                // Nested class names have the form Outer$Inner, so index 1 is the part after '$';
                // className "layout" matches Outer$layout.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                id = desireClass.getField(resName).getInt(desireClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Stays 0 when the class, nested class or field is missing or cannot be read as an int,
        // because each of those exceptions is caught.
        return id;
    }

}
