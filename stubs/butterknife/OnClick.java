/* Stand-in for ButterKnife's @OnClick (see ButterKnife.java): a binder wires the click. */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS) @Target(METHOD)
public @interface OnClick {
  int[] value() default {};
}
