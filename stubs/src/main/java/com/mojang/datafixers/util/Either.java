// Stand-in for DataFixerUpper's Either: a value that is one of two types.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public Optional<L> left() {
        return Optional.ofNullable(this.left);
    }

    public <T> T map(Function<? super L, ? extends T> leftMap, Function<? super R, ? extends T> rightMap) {
        // A null left goes to rightMap here; DataFixerUpper's Either.left(null) uses leftMap.
        return this.left != null ? leftMap.apply(this.left) : rightMap.apply(this.right);
    }
}
