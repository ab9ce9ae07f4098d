// Stand-in for DataFixerUpper's MapCodec: a type only, as no block here is serialised.
package com.mojang.serialization;

public class MapCodec<A> {
}
