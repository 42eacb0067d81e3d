// Stand-in for ARouter's @Route annotation (com.alibaba:arouter-annotation; the served ARouter finds
// its route tables only by scanning dex files, which the JVM host has none of). Kept at run time so
// the stand-in ARouter can read the path of each activity that the manifest declares.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the target of a route path such as "/login/LoginActivity".
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    /**
     * The route path, "/group/Name".
     */
    String path();
}
