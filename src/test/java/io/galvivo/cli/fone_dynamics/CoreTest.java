/*
 * Checks that the Java class generated for a Clojure namespace forwards its static main and Object
 * methods to namespace functions. Output is captured by rebinding Clojure's out to a StringWriter
 * around one call. The last test's redefinitions stay in the namespace afterward.
 */
package io.galvivo.cli.fone_dynamics;

import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class CoreTest {

  static final core c = new core();

  static String run(String... args) {
    StringWriter out = new StringWriter();
    // The finally pops this thread-local binding even if main throws, so later output is not
    // captured here.
    Var.pushThreadBindings(RT.map(RT.OUT, out));
    try {
      core.main(args);
    } finally {
      Var.popThreadBindings();
    }
    return out.toString();
  }

  @Test
  public void mainPrintsArgumentsOnOneLine() {
    assertEquals("fone dynamics\n", run("fone", "dynamics"));
    assertEquals("\n", run());
  }

  @Test
  public void mainUnboundThrows() {
    Var v = RT.var("io.galvivo.cli.fone-dynamics.core", "-main");
    Object main = v.getRawRoot();
    v.unbindRoot();
    try {
      Exception e = assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0]));
      assertTrue(e.getMessage().contains("io.galvivo.cli.fone-dynamics.core/-main"));
    } finally {
      // Restores the saved root so other tests still find -main.
      v.bindRoot(main);
    }
  }

  @Test
  public void objectMethodsCallNamespaceWhenBound() {
    assertTrue(c.toString().startsWith("io.galvivo.cli.fone_dynamics.core@"));
    assertTrue(c.equals(c));
    assertFalse(c.equals(new core()));
    assertEquals(System.identityHashCode(c), c.hashCode());
    assertThrows(CloneNotSupportedException.class, c::clone);
    RT.var("clojure.core", "load-string").invoke("(in-ns 'io.galvivo.cli.fone-dynamics.core)"
        + "(defn -toString [_] \"t\") (defn -equals [_ o] (= \"e\" o)) (defn -hashCode [_] 0x100000005)");
    assertEquals("t", c.toString());
    assertTrue(c.equals("e"));
    assertFalse(c.equals(c));
    // The long 0x100000005 keeps only its low 32 bits as an int hash, giving 5.
    assertEquals(5, c.hashCode());
  }
}
