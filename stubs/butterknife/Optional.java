/* Stand-in for ButterKnife's @Optional (see ButterKnife.java): the view may be missing. */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS) @Target({FIELD, METHOD})
public @interface Optional {
}
