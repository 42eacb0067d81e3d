package ui.zennoria.com.widget.loadlayout.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *Description:错误界面点击注解
 */
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，在运行时可以通过反射获取到
@Target(ElementType.METHOD)//表示该注解可以用在方法上
public @interface ErrorClick {
}
