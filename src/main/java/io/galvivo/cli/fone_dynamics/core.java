/*
 * Loads the compiled Clojure namespace io.galvivo.cli.fone-dynamics.core when the class
 * initializes, then routes equals, toString, hashCode, clone and main to private vars in it. Each
 * method reads its var on every call, so rebinding the var takes effect at once; an unbound or nil
 * var falls back to Object's behaviour, except for main, which throws.
 */
package io.galvivo.cli.fone_dynamics;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;
import lombok.SneakyThrows;

// Delegates each method to the matching function of the Clojure namespace when it is bound.
public class core {

  private static final Var mainVar = clojure.lang.Var.internPrivate("io.galvivo.cli.fone-dynamics.core", "-main");
  private static final Var equalsVar = clojure.lang.Var.internPrivate("io.galvivo.cli.fone-dynamics.core", "-equals");
  private static final Var toStringVar = clojure.lang.Var.internPrivate("io.galvivo.cli.fone-dynamics.core", "-toString");
  private static final Var hashCodeVar = clojure.lang.Var.internPrivate("io.galvivo.cli.fone-dynamics.core", "-hashCode");
  private static final Var cloneVar = clojure.lang.Var.internPrivate("io.galvivo.cli.fone-dynamics.core", "-clone");

  static {
    // Static fields initialize in textual order, so all five vars are interned before the
    // namespace loads and binds them.
    load();
  }

  @SneakyThrows
  private static void load() {
    Util.loadWithClass("/io/galvivo/cli/fone_dynamics/core", core.class);
  }

  public boolean equals(Object other) {
    Object f = equalsVar.isBound() ? equalsVar.get() : null;

    if (null != f) {
      // The result is unboxed, so a non-Boolean return throws ClassCastException and nil throws
      // NullPointerException.
      return (boolean) ((IFn) f).invoke(this, other);
    } else {
      return super.equals(other);
    }
  }

  public String toString() {
    Object f = toStringVar.isBound() ? toStringVar.get() : null;

    if (null != f) {
      return (String) ((IFn) f).invoke(this);
    } else {
      return super.toString();
    }
  }

  public int hashCode() {
    Object f = hashCodeVar.isBound() ? hashCodeVar.get() : null;

    if (null != f) {
      // Any Number is accepted and truncated by intValue, e.g. a Long 4294967297 yields 1.
      return ((Number) ((IFn) f).invoke(this)).intValue();
    } else {
      return super.hashCode();
    }
  }

  @SneakyThrows
  public Object clone() {
    Object f = cloneVar.isBound() ? cloneVar.get() : null;

    if (null != f) {
      return ((IFn) f).invoke(this);
    } else {
      // core does not implement Cloneable, so this throws CloneNotSupportedException, which
      // @SneakyThrows passes on undeclared.
      return super.clone();
    }
  }

  public static void main(String[] args) {
    Object main = mainVar.isBound() ? mainVar.get() : null;

    // applyTo spreads args as separate arguments; an empty array gives a null seq, so -main is
    // called with no arguments.
    if (main != null) {
      ((IFn) main).applyTo(RT.seq(args));
    } else {
      throw new UnsupportedOperationException("io.galvivo.cli.fone-dynamics.core/-main not defined");
    }
  }
}
