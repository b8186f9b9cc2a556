// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator):
// makes a new page Holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
