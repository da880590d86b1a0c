package app.ui2

/** View binding of layout/scard_list_section_header.xml (SCardListSectionHeader); its one view is used directly. */
class ScardListSectionHeaderBinding
