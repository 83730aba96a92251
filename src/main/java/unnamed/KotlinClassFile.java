/*
 * Describes a compiled class file. Its class id, header and location can be queried, and
 * readAnnotations and readMembers stream its annotations and members into visitor callbacks, each
 * taking an optional byte array. The nested interfaces form that visitor tree: visiting an
 * annotation, field or member may hand back a further nullable visitor for the nested level, and
 * visitEnd is declared at each level.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassFile {

    public interface AnnotationVisitor {
        @Nullable
        MemberVisitor visitNestedAnnotation(@NotNull ClassId annotationClass, @NotNull ClassSource source);

        void visitEnd();
    }

    /**
     * Adds visitClassAnnotation, which takes an int position alongside the class id and source.
     */
    public interface ArrayAnnotationVisitor extends AnnotationVisitor {
        @Nullable
        MemberVisitor visitClassAnnotation(int i, @NotNull ClassId classDesc, @NotNull ClassSource source);
    }

    @NotNull
    ClassId getClassData();

    @NotNull
    KotlinClassHeader getClassHeader();

    @NotNull
    String getLocation();

    void readAnnotations(@NotNull AnnotationVisitor annotationVisitor, @Nullable byte[] data);

    void readMembers(@NotNull MetadataVisitor metadataVisitor, @Nullable byte[] data);

    /**
     * Top-level visitor passed to readMembers. Its annotation method returns the array-capable
     * visitor type.
     */
    public interface MetadataVisitor {
        @Nullable
        ArrayAnnotationVisitor visitAnnotation(@NotNull LocalizedName name, @NotNull String signature);

        @Nullable
        AnnotationVisitor visitValueAnnotation(@NotNull LocalizedName name, @NotNull String desc, @Nullable Object value);
    }

    public interface FieldVisitor {
        void visitEnd();

        void visitEnum(@NotNull ClassId desc, @NotNull LocalizedName argument);

        void visitEnumEntry(@NotNull EnumEntryName enumEntryName);

        @Nullable
        MemberVisitor visitFieldAnnotation(@NotNull ClassId annotationClass);

        void visitValue(@Nullable Object obj);
    }

    public interface MemberVisitor {
        void visitConstant(@Nullable LocalizedName name, @Nullable Object obj);

        void visitEnd();

        void visitEnumField(@NotNull LocalizedName name, @NotNull EnumEntryName localizedName);

        void visitMethod(@NotNull LocalizedName name, @NotNull ClassId desc, @NotNull LocalizedName anInt);

        @Nullable
        MemberVisitor visitAnnotationField(@NotNull LocalizedName name, @NotNull ClassId localizedName);

        @Nullable
        FieldVisitor visitProperty(@NotNull LocalizedName name);
    }
}
