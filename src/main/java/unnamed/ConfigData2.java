/*
 * Holds six optional text fields (name, note, label, value, description and type) with getters,
 * setters and value-based equality. equals and hashCode read the fields in the same order through
 * the getters and treat two nulls as a match, so instances that agree field by field compare equal
 * and hash alike. canEqual is asked of the other object, which lets a subclass refuse equality
 * with its parent. Every accessor and the three Object overrides time themselves with
 * reportElapsed, placed in a finally block where the method returns a value, so timing also
 * happens on early returns.
 */
package unnamed;

public class ConfigData2 {
    /**
     * 名称
     */
    private String name;
    /**
     * 提示
     */
    private String note;
    /**
     * 标签
     */
    private String label;
    /**
     * 值
     */
    private String value;
    /**
     * 描述
     */
    private String description;
    /**
     * 类型
     */
    private String type;

    // Prints the elapsed time only if it exceeds the fixed threshold.
    private static void reportElapsed(long start) {
        // start is a System.currentTimeMillis reading taken by the caller, so elapsed is in
        // milliseconds.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616486L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Equal only when o is a ConfigData2 that also accepts this object through canEqual, and all
     * six fields match pairwise.
     */
    @Override
    public boolean equals(final Object o) {
        long start = System.currentTimeMillis();
        try {
            // Identity shortcut: an object always equals itself, even when its fields are null.
            if (o == this) {
                return true;
            }
            if (!(o instanceof ConfigData2)) {
                return false;
            }
            final ConfigData2 other = (ConfigData2) o;
            // Asking the other side keeps the relation symmetric if a subclass narrows canEqual to
            // its own type.
            if (!other.canEqual((Object) this)) {
                return false;
            }
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            // Each labelled block breaks out when the pair matches (both null, or equals returns
            // true) and otherwise falls through to return false. For example, null and null
            // passes, while "a" against null fails at the equals call.
            Label_0065: {
                if (this$name == null) {
                    if (other$name == null) {
                        break Label_0065;
                    }
                } else if (this$name.equals(other$name)) {
                    break Label_0065;
                }
                return false;
            }
            final Object this$note = this.getNote();
            final Object other$note = other.getNote();
            Label_0102: {
                if (this$note == null) {
                    if (other$note == null) {
                        break Label_0102;
                    }
                } else if (this$note.equals(other$note)) {
                    break Label_0102;
                }
                return false;
            }
            final Object this$label = this.getLabel();
            final Object other$label = other.getLabel();
            Label_0139:
            {
                if (this$label == null) {
                    if (other$label == null) {
                        break Label_0139;
                    }
                } else if (this$label.equals(other$label)) {
                    break Label_0139;
                }
                return false;
            }
            final Object this$value = this.getValue();
            final Object other$value = other.getValue();
            Label_0176:
            {
                if (this$value == null) {
                    if (other$value == null) {
                        break Label_0176;
                    }
                } else if (this$value.equals(other$value)) {
                    break Label_0176;
                }
                return false;
            }
            final Object this$description = this.getDescription();
            final Object other$description = other.getDescription();
            Label_0213:
            {
                if (this$description == null) {
                    if (other$description == null) {
                        break Label_0213;
                    }
                } else if (this$description.equals(other$description)) {
                    break Label_0213;
                }
                return false;
            }
            final Object this$type = this.getType();
            final Object other$type = other.getType();
            // The last field returns the result directly instead of breaking to a following check.
            if (this$type == null) {
                if (other$type == null) {
                    return true;
                }
            } else if (this$type.equals(other$type)) {
                return true;
            }
            return false;
        } finally {
            // Runs on every return path, including each early false.
            reportElapsed(start);
        }
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 59 and adds the field's
     * hash, or 43 for null. With all fields null: 1*59+43=102, then 102*59+43=6061, then
     * 6061*59+43=357642, and so on. Large values wrap around as ordinary int arithmetic.
     */
    @Override
    public int hashCode() {
        long start = System.currentTimeMillis();
        try {
            int result = 1;
            final Object $name = this.getName();
            result = result * 59 + (($name == null) ? 43 : $name.hashCode());
            final Object $note = this.getNote();
            result = result * 59 + (($note == null) ? 43 : $note.hashCode());
            final Object $label = this.getLabel();
            result = result * 59 + (($label == null) ? 43 : $label.hashCode());
            final Object $value = this.getValue();
            result = result * 59 + (($value == null) ? 43 : $value.hashCode());
            final Object $description = this.getDescription();
            result = result * 59 + (($description == null) ? 43 : $description.hashCode());
            final Object $type = this.getType();
            result = result * 59 + (($type == null) ? 43 : $type.hashCode());
            return result;
        } finally {
            reportElapsed(start);
        }
    }

    /**
     * Leaves every field null, which equals and hashCode handle as an ordinary value.
     */
    public ConfigData2() {
    }

    /**
     * Interleaves decrypted literal pieces with the six getter values in field order. By string
     * concatenation, a null field appears as the text "null".
     */
    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        try {
            return StringCipher.decrypt("") + this.getName() + StringCipher.decrypt("")
                    + this.getNote() + StringCipher.decrypt("") + this.getLabel() + StringCipher.decrypt("") + this.getValue() + StringCipher.decrypt("") + this.getDescription()
                    + StringCipher.decrypt("") + this.getType() + StringCipher.decrypt("");
        } finally {
            reportElapsed(start);
        }
    }

    /**
     * Public and overridable so that a subclass can restrict which objects it may equal. equals
     * calls it on the other object, not on this one.
     */
    public boolean canEqual(final Object other) {
        long start = System.currentTimeMillis();
        try {
            return other instanceof ConfigData2;
        } finally {
            reportElapsed(start);
        }
    }

    /**
     * Getters return the stored reference as is, and only the read is timed.
     */
    public String getName() {
        long start = System.currentTimeMillis();
        try {
            return name;
        } finally {
            reportElapsed(start);
        }
    }

    public String getDescription() {
        long start = System.currentTimeMillis();
        try {
            return description;
        } finally {
            reportElapsed(start);
        }
    }

    /**
     * Setters accept any value, including null. Because equals and hashCode read these fields,
     * changing one after the object has been put in a hash-based collection leaves it filed under
     * its old hash.
     */
    public void setValue(final String value) {
        long start = System.currentTimeMillis();
        this.value = value;
        reportElapsed(start);
    }

    public void setLabel(final String label) {
        long start = System.currentTimeMillis();
        this.label = label;
        reportElapsed(start);
    }

    public void setDescription(final String description) {
        long start = System.currentTimeMillis();
        this.description = description;
        reportElapsed(start);
    }

    public void setName(final String name) {
        long start = System.currentTimeMillis();
        this.name = name;
        reportElapsed(start);
    }

    public String getType() {
        long start = System.currentTimeMillis();
        try {
            return type;
        } finally {
            reportElapsed(start);
        }
    }

    public void setType(final String type) {
        long start = System.currentTimeMillis();
        this.type = type;
        reportElapsed(start);
    }

    public String getLabel() {
        long start = System.currentTimeMillis();
        try {
            return label;
        } finally {
            reportElapsed(start);
        }
    }

    public String getValue() {
        long start = System.currentTimeMillis();
        try {
            return value;
        } finally {
            reportElapsed(start);
        }
    }

    public String getNote() {
        long start = System.currentTimeMillis();
        try {
            return note;
        } finally {
            reportElapsed(start);
        }
    }

    public void setNote(final String note) {
        long start = System.currentTimeMillis();
        this.note = note;
        reportElapsed(start);
    }
}
