/* Stand-in for ButterKnife 7.x's @Bind (see ButterKnife.java): marks a field a binder fills. */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS) @Target(FIELD)
public @interface Bind {
  int[] value() default {};
}
