/* Stand-in for ButterKnife 6.x's @InjectView (see ButterKnife.java): marks a field a binder fills. */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS) @Target(FIELD)
public @interface InjectView {
  int[] value() default {};
}
