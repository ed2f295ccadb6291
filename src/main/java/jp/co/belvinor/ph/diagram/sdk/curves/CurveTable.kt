package jp.co.belvinor.ph.diagram.sdk.curves

/** R32 の特性テーブル */
class CurveTable : RefrigerantTable(CurveTables.factory.eos, { SeriesCatalog.buildSeriesList() })
