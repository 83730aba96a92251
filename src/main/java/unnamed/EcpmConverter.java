package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/** Turns a downloaded auto strategy into the item the total ad cache keeps: one ad per strategy table. */
public final class EcpmConverter {

    private EcpmConverter() {
    }

    public static EcpmValue.SyncItem fromStrategy(AdAutoStrategyProto.AdAutoStrategy strategy) {
        EcpmValue.SyncItem item = new EcpmValue.SyncItem();
        ArrayList<EcpmValue.AdItem> ads = new ArrayList<>();
        if (strategy != null) {
            for (int i = 0; i < strategy.getAdAutoStrategyTablesList().size(); i++) {
                ads.add(new EcpmValue.AdItem());
            }
        }
        item.setItems(ads);
        return item;
    }
}
