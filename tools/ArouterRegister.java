/*
 * Build step: what ARouter's Gradle plugin (arouter-register) does when an app is packaged.
 * ARouter.init finds the route tables either by scanning the APK's dex files (there are none
 * under Robolectric) or through register(...) calls that the plugin writes into
 * LogisticsCenter.loadRouterMap(). This writes those calls, one for each ARouter$$Root$$*,
 * ARouter$$Interceptors$$* and ARouter$$Providers$$* class that kapt generated, into the
 * LogisticsCenter class that the build unpacked from arouter-api.
 *
 * usage: java -cp asm.jar tools/ArouterRegister.java target/classes
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class ArouterRegister {
    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]);
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        Path original = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class.orig");
        if (!Files.exists(original)) {
            Files.copy(center, original);
        }
        List<String> tables = new ArrayList<>();
        Path routes = classes.resolve("com/alibaba/android/arouter/routes");
        if (Files.isDirectory(routes)) {
            try (Stream<Path> s = Files.list(routes)) {
                s.map(p -> p.getFileName().toString())
                        .filter(n -> n.matches("ARouter\\$\\$(Root|Interceptors|Providers)\\$\\$[^$]+\\.class"))
                        .sorted()
                        .forEach(n -> tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6)));
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(original));
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ArouterRegister: " + tables.size() + " route tables registered: " + tables);
    }
}
