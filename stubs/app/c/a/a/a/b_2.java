/*
 * Stand-in for the sectioned RecyclerView adapter library that the app names c.a.a.a (not served
 * here): a small working replacement written from the app's calls. b_2 holds one section's layouts.
 */
package c.a.a.a;

public final class b_2 {
    final int itemLayout;
    final int headerLayout;

    private b_2(b_3 builder) {
        this.itemLayout = builder.itemLayout;
        this.headerLayout = builder.headerLayout;
    }

    /** Builder: b_3(itemLayout).n(headerLayout).m() */
    public static final class b_3 {
        private final int itemLayout;
        private int headerLayout;

        public b_3(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        public b_3 n(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        public b_2 m() {
            return new b_2(this);
        }
    }
}
