/*
 * Groups integer and string constants into nested interfaces that act as namespaces, so callers
 * write ConstantGroup08.KEY_F and so on. The integer fields are compile-time constants that javac
 * copies into each class that reads them. Each string field is filled by a StringCipher.decrypt
 * call when its enclosing interface is first initialized, and the top-level interface and each
 * nested one are initialized separately. Key names repeat from group to group with different
 * values, so a number means something only together with its group.
 */
package unnamed;

import java.io.File;

/**
 * Shared string and integer constants.
 */
public interface PathConstants2 {

	/**
	 * TextKeyA and TextKeyB are not constant expressions. Each is computed once, in declaration
	 * order, when PathConstants2 is first initialized. If decrypt throws, initialization fails and
	 * later accesses raise NoClassDefFoundError.
	 */
	String TextKeyA  = StringCipher.decrypt("");
	String TextKeyB  = StringCipher.decrypt("");
	/**
	 * Copies the platform's name separator at initialization, for example "/" on Unix-like systems
	 * and "\" on Windows; it is a one-character String, not a char.
	 */
	String PathSeparator = File.separator;

	/**
	 * Nested interfaces are implicitly public and static, and their fields public static final; a
	 * string group like this one runs its decrypt calls only when a caller first reads one of its
	 * fields.
	 */
	interface ConstantGroup01 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
	}

	interface ConstantGroup02 {
		/**
		 * Integer groups hold literals, so reading them never triggers initialization; changing a
		 * value means recompiling every class that reads it, because the old number stays copied
		 * into that class.
		 */
		int KEY_A = 1;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup03 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
	}

	interface ConstantGroup04 {
		int KEY_A = 1;
		int KEY_C = 2;
	}

	interface ConstantGroup05 {
		int KEY_A = 1;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup06 {
		int KEY_A = 1;
	}

	interface ConstantGroup07 {
		int KEY_A = 1;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup08 {
		int KEY_A = 1;
		/**
		 * Values are neither in declaration order nor contiguous: this group uses 1 to 6 plus 9,
		 * so the largest key is not the key count.
		 */
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_F = 9;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup09 {
		int KEY_A = 1;
		int KEY_D = 12;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 8;
	}

	interface ConstantGroup10 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_F = 12;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup11 {
		int KEY_A = 1;
		int KEY_D = 10;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_F = 8;
		int KEY_C = 2;
		int KEY_G = 9;
	}

	interface ConstantGroup12 {
		int KEY_A = 1;
		int KEY_B = 4;
		int KEY_C = 2;
	}

	interface ConstantGroup13 {
		int KEY_A = 1;
		int KEY_D = 12;
		int KEY_E = 8;
		int KEY_B = 4;
		int KEY_C = 2;
		int KEY_G = 9;
	}

	interface ConstantGroup14 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 2;
		int KEY_B = 5;
		int KEY_F = 3;
		/**
		 * KEY_C here is -1, outside the 1 to 6 covered by the other keys, so a range check over
		 * this group's values has to account for it.
		 */
		@Deprecated int KEY_C = -1;
		int KEY_G = 4;
	}

	interface ConstantGroup15 {
		int KEY_A = 1;
		int KEY_D = 9;
		int KEY_E = 5;
		int KEY_B = 4;
		int KEY_F = 12;
		int KEY_C = 2;
		int KEY_G = 8;
	}

	interface ConstantGroup16 {
		int KEY_A = 1;
		int KEY_B = 8;
		int KEY_C = 6;
	}

	interface ConstantGroup17 {
		int KEY_A = 1;
		int KEY_B = 4;
		int KEY_C = 2;
	}

	interface ConstantGroup18 {
		int KEY_A = 1;
		int KEY_D = 10;
		int KEY_E = 8;
		/**
		 * Covers 1 to 11 except 4, so an array indexed by these values needs 12 slots though only
		 * 10 keys exist.
		 */
		int KEY_H = 9;
		int KEY_I = 11;
		int KEY_B = 3;
		int KEY_AA = 6;
		int KEY_F = 7;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup19 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
	}

	interface ConstantGroup20 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
		String KEY_B = StringCipher.decrypt("");
	}

	interface ConstantGroup21 {
		int KEY_A = 1;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup22 {
		/**
		 * Only this group sets KEY_A to 0, while most groups use 1; 0 is also the default of an
		 * unset int field.
		 */
		int KEY_A = 0;
		int KEY_C = 1;
	}

	interface ConstantGroup23 {
		int KEY_A = 1;
		int KEY_D = 8;
		int KEY_E = 5;
		int KEY_B = 4;
		int KEY_C = 3;
		int KEY_G = 6;
	}

	interface ConstantGroup24 {
		int KEY_A = 1;
	}

	interface ConstantGroup25 {
		int KEY_A = 1;
	}

	interface ConstantGroup26 {
		int KEY_A = 1;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup27 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_F = 7;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup28 {
		int KEY_A = 1;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup29 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup30 {
		int KEY_A = 1;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup31 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_H = 9;
		int KEY_I = 11;
		int KEY_K = 13;
		int KEY_B = 3;
		int KEY_AA = 10;
		int KEY_F = 7;
		int KEY_C = 2;
		int KEY_G = 5;
		int KEY_J = 12;
	}

	interface ConstantGroup32 {
		int KEY_A = 1;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup33 {
		int KEY_A = 1;
		int KEY_D = 7;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_F = 6;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup34 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup35 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	/**
	 * Groups 34, 35 and 36 hold the same keys with the same values, so numbers taken from any of
	 * them compare equal.
	 */
	interface ConstantGroup36 {
		int KEY_A = 1;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup37 {
		int KEY_A = 1;
		int KEY_B = 3;
		int KEY_C = 2;
	}

	interface ConstantGroup38 {
		int KEY_A = 1;
		int KEY_C = 2;
	}

	interface ConstantGroup39 {
		int KEY_A = 1;
		int KEY_E = 4;
		int KEY_B = 3;
		int KEY_C = 2;
		int KEY_G = 5;
	}

	interface ConstantGroup40 {
		int KEY_A = 1;
		int KEY_D = 5;
		int KEY_E = 4;
		@Deprecated int KEY_H = 7;
		int KEY_I = 9;
		int KEY_K = 11;
		@Deprecated int KEY_B = 3;
		int KEY_AA = 8;
		int KEY_F = 6;
		int KEY_C = 2;
		/**
		 * KEY_G holds 5, the same as KEY_D, so a 5 matches both names and the two cannot both
		 * label cases of one switch; otherwise the group covers 1 to 11.
		 */
		@Deprecated int KEY_G = 5;
		int KEY_J = 10;
	}

	interface ConstantGroup41 {
		/**
		 * Numbering starts at 2 and runs without gaps through 15, then jumps to 18 for KEY_M; no
		 * key here is 1, 16 or 17.
		 */
		int KEY_A = 2;
		int KEY_D = 6;
		int KEY_E = 4;
		int KEY_H = 8;
		int KEY_L = 14;
		int KEY_I = 11;
		int KEY_K = 13;
		@Deprecated int KEY_B = 9;
		int KEY_AA = 10;
		@Deprecated int KEY_F = 7;
		int KEY_C = 3;
		int KEY_M = 18;
		int KEY_N = 15;
		int KEY_G = 5;
		int KEY_J = 12;
	}

	interface ConstantGroup42 {
		int KEY_A = 1;
		int KEY_D = 7;
		int KEY_E = 5;
		int KEY_H = 8;
		int KEY_L = 20;
		/**
		 * The 19 keys are spread over 1 to 29 with gaps, so a table indexed by value needs 30
		 * slots.
		 */
		int KEY_O = 26;
		int KEY_I = 15;
		int KEY_K = 17;
		int KEY_B = 4;
		int KEY_P = 27;
		int KEY_AA = 12;
		int KEY_F = 22;
		int KEY_C = 2;
		int KEY_Q = 25;
		int KEY_M = 23;
		int KEY_N = 21;
		int KEY_G = 6;
		int KEY_R = 29;
		int KEY_J = 16;
	}

	interface ConstantGroup43 {
		/**
		 * Values run 3 and 5 through 13, then 22 and 23.
		 */
		int KEY_A = 3;
		int KEY_D = 22;
		int KEY_E = 7;
		int KEY_H = 10;
		int KEY_I = 12;
		int KEY_K = 23;
		int KEY_B = 6;
		int KEY_AA = 11;
		int KEY_F = 9;
		int KEY_C = 5;
		int KEY_G = 8;
		int KEY_J = 13;
	}

	interface ConstantGroup44 {
		/**
		 * Reading any field runs all 27 decrypt calls of this group in declaration order, since
		 * the interface is initialized as a whole. A failure in one call leaves every field of the
		 * group unusable.
		 */
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
		@Deprecated String KEY_B = StringCipher.decrypt("");
		String KEY_E = StringCipher.decrypt("");
		String KEY_G = StringCipher.decrypt("");
		String KEY_D = StringCipher.decrypt("");
		String KEY_F = StringCipher.decrypt("");
		String KEY_H = StringCipher.decrypt("");
		String KEY_AA = StringCipher.decrypt("");
		String KEY_I = StringCipher.decrypt("");
		String KEY_J = StringCipher.decrypt("");
		String KEY_K = StringCipher.decrypt("");
		String KEY_L = StringCipher.decrypt("");
		String KEY_N = StringCipher.decrypt("");
		String KEY_M = StringCipher.decrypt("");
		String KEY_O = StringCipher.decrypt("");
		String KEY_Q = StringCipher.decrypt("");
		String KEY_P = StringCipher.decrypt("");
		String KEY_R = StringCipher.decrypt("");
		String KEY_S = StringCipher.decrypt("");
		String KEY_T = StringCipher.decrypt("");
		String KEY_U = StringCipher.decrypt("");
		String KEY_V = StringCipher.decrypt("");
		String KEY_W = StringCipher.decrypt("");
		String KEY_X = StringCipher.decrypt("");
		String KEY_Y = StringCipher.decrypt("");
		String KEY_Z = StringCipher.decrypt("");
	}

	interface ConstantGroup45 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
	}

	interface ConstantGroup46 {
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
	}

	interface ConstantGroup47 {
		/**
		 * Shares its 18 key names with Group44 but is a separate interface, so its decrypt calls
		 * run on its own first access and do not initialize Group44.
		 */
		String KEY_A = StringCipher.decrypt("");
		String KEY_C = StringCipher.decrypt("");
		String KEY_B = StringCipher.decrypt("");
		String KEY_E = StringCipher.decrypt("");
		String KEY_G = StringCipher.decrypt("");
		String KEY_D = StringCipher.decrypt("");
		String KEY_F = StringCipher.decrypt("");
		String KEY_H = StringCipher.decrypt("");
		String KEY_AA = StringCipher.decrypt("");
		String KEY_I = StringCipher.decrypt("");
		String KEY_J = StringCipher.decrypt("");
		String KEY_K = StringCipher.decrypt("");
		String KEY_L = StringCipher.decrypt("");
		String KEY_N = StringCipher.decrypt("");
		String KEY_M = StringCipher.decrypt("");
		String KEY_O = StringCipher.decrypt("");
		String KEY_Q = StringCipher.decrypt("");
		String KEY_P = StringCipher.decrypt("");
	}

}
