// Stand-in for Fabric Loader's launcher: a java agent that starts Mixin with the configs that each
// fabric.mod.json on the class path names, then applies them to classes as they load.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class MixinAgent implements ClassFileTransformer {
    /** Classes that Mixin could not transform: the game would crash on them. */
    public static final List<Throwable> FAILURES = new ArrayList<>();

    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/",
            "io/netty/", "org/slf4j/", "net/fabricmc/loader/impl/"};

    private static final Set<String> GENERATED = new HashSet<>();
    private static Method defineClass;

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        // Mixin makes classes of its own (a mixin's anonymous classes, moved to the target): they are defined
        // in the target's class loader as soon as a transformed class names them.
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        MixinBootstrap.init();
        // The side is always client here; Fabric Loader sets it from the environment that it was
        // launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || StandInMixinService.transformer == null) {
            return null;
        }
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return null;
            }
        }
        try {
            String name = className.replace('/', '.');
            byte[] out = StandInMixinService.transformer.transformClassBytes(name, name, bytes);
            if (out == bytes) {
                return null;
            }
            defineGeneratedClasses(loader, out);
            return out;
        } catch (Throwable t) {
            // The error is kept and the class loads without its mixins, so the game carries on
            // until FabricLoaderImpl.start() rethrows the first one; Mixin under Fabric Loader
            // stops at the failing class.
            synchronized (FAILURES) {
                FAILURES.add(t);
            }
            t.printStackTrace();
            return null;
        }
    }

    private static void defineGeneratedClasses(ClassLoader loader, byte[] classBytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(classBytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || classBytes[offset - 1] != 7) {
                continue;
            }
            String reference = reader.readUTF8(offset, buffer);
            if (reference.startsWith("[") || loader.getResource(reference + ".class") != null) {
                continue;
            }
            synchronized (GENERATED) {
                if (!GENERATED.add(reference)) {
                    continue;
                }
            }
            String name = reference.replace('/', '.');
            byte[] generated = StandInMixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated != null) {
                defineClass.invoke(loader, name, generated, 0, generated.length);
            }
        }
    }
}
