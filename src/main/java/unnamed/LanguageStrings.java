/*
 * Turns a language string into a table number and returns the interface text table for that
 * number. findLanguageIndex looks for one of three two-letter codes in its argument and yields 0,
 * 1 or 2. getStrings takes that number and builds the matching string array. The two methods share
 * no state, and the index is the only link between them. Callers read text by fixed position in
 * the returned array, so every table must keep the same slot order.
 */
package unnamed;

/**
 * Holds no fields and only static methods, so each call depends only on its argument and the class
 * needs no instance or setup.
 */
public final class LanguageStrings
{
	/**
	 * Returns the position in the codes array of the last code found anywhere in the argument, or
	 * 0 if none is found. A null argument throws NullPointerException from toLowerCase. An empty
	 * string matches nothing and gives 0.
	 */
	public static int findLanguageIndex(String language)
	{
		// The order here fixes the numbers getStrings expects: "cs" yields 1 and reaches case 1,
		// and "sk" yields 2 and reaches case 2. Reordering or inserting codes changes which table
		// every caller gets.
		String[] codes = new String[]{"en", "cs", "sk"};
		// Starting at 0 makes unmatched input land on index 0, which getStrings serves from its
		// default branch.
		int result = 0;
		for (int i = 0; i < codes.length; i++) 
		{
			// Only the argument is lowercased, so the codes must stay lowercase for the match to
			// ignore case. indexOf matches a code anywhere, not just as a whole word, so "desk"
			// also yields 2. The loop has no break, so a later match overwrites an earlier one.
			// For "en-SK", i=0 sets 0 and i=2 sets 2, so the result is 2.
			if (language.toLowerCase().indexOf(codes[i]) > -1) result = i;
		}	
		// Always in the range 0 to codes.length - 1, so it can be passed straight to getStrings.
		return result;
	}

	/**
	 * Builds a new array on every call, so a caller may change the returned array without
	 * affecting any later call. Each table holds 102 entries at slots 0 to 101, numbered in the
	 * trailing comments. A slot means the same thing in every table, for example slot 65 is the
	 * error title in each one. A new string has to be added at the same slot in all three tables.
	 * Otherwise a caller reading that slot from a shorter table gets an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] getStrings(int index)
	{
		// Every branch returns, so no break is needed and no case falls through into another. Any
		// index other than 1 or 2 reaches default, including 0, negative numbers and 3 or more.
		switch (index)
		{
			case 1:
				// Java allows the trailing comma after the last element. New entries can be
				// appended below slot 101 without editing the line above them.
				return new String[]
					{
						"OK", // 0
						"Zpět", // 1
						"Detaily", // 2
						"Konec", // 3
						"\u0421\u0442\u043E\u043F", // 4
						"Nová složka", // 5
						"Odstranit", // 6
						"Ano", // 7
						"Ne", // 8
						"Označit/Odznačit", // 9
						"Označit vše/Odznačit vše", // 10
						"Přejmenovat", // 11
						"Kopírovat", // 12
						"Ano vše", // 13
						"Zrušit", // 14
						"Přesunout", // 15
						"Odpojit", // 16
						"Nastavení", // 17
						"O aplikaci", // 18
						"Váše zařízení nepodporuje Bluetooth v javě. V aplikaci nelze pokračovat.", // 19
						"Vaše zařízení nepodporuje přístup k lokálnímu souborovému systému. V aplikaci nelze pokračovat.", // 20
						"\u0410\u0432\u0442\u043E\u0440:", // 21 автор
						"\u0420\u0443\u0441\u0441\u0438\u0444\u0438\u043A\u0430\u0442\u043E\u0440:", // 22 русификатор
						"\u0418\u043D\u0442\u0435\u0440\u043D\u0435\u0442:", // 23 интернет
						"Verze aplikace:", // 24
						"BT Диспетч. файлов", // 25
						"Moje zařízení", // 26
						"BT zařízení", // 27
						"Hledat zařízení", // 28
						"Jazyk", // 29
						"Zobrazení", // 30
						"Připojení", // 31
						"Vyberte jazyk", // 32
						"Styl tlačítka \"ZPĚT\" v prohlížení souborů", // 33
						"položka", // 34
						"tlačítko", // 35
						"obojí", // 36
						"Udržovat spojení", // 37
						"Maximální velikost paketu", // 38
						"Hledání dokončeno", // 39
						"Hledání dokončeno. Nebylo nalezeno žádné zařízení.", // 40
						"Prosím čekejte", // 41
						"Kopíruji", // 42
						"Kopíruji složku", // 43
						"Spojení se zařízením bylo přerušeno. Operace byla zrušena.", // 44
						"Přesouvám", // 45
						"Přesouvám složku", // 46
						"Nelze číst data ze zdrojového souboru. Nelze kopírovat soubor", // 47
						"Načítám data", // 48
						"Mažu", // 49
						"Mažu složku", // 50
						"Nelze zapisovat data do cílového souboru. Nelze kopírovat soubor", // 51
						"Chcete přepsat již existující soubor", // 52
						"Otázka", // 53
						"Odstranit soubor?", // 54
						"Odstranit vybrané soubory?", // 55
						"Odstranit složku a její obsah?", // 56
						"Název:", // 57
						"Typ:", // 58
						"Složka", // 59
						"Soubor", // 60
						"Velikost:", // 61
						"Hledám", // 62
						"Prosím čekejte. Hledám zařízení v dosahu.", // 63
						"Zařízení", // 64
						"Chyba", // 65
						"Musíte zadat název", // 66
						"Název nesmí obsahovat žadný z následujících znaků:", // 67
						"Název je již používán", // 68
						"Zdrojová a cílová složka je totožná. Nelze kopírovat složku", // 69
						"Nelze vytvořit složku", // 70
						"Nelze kopírovat soubor", // 71
						"Nelze odstranit soubor", // 72
						"Nelze odstranit složku", // 73
						"Nedostatek místa. Nelze kopírovat soubor", // 74
						"Nelze se připojit k zařízení. Chyba serveru.", // 75
						"Nelze se připojit k zařízení.", // 76
						"Spojení se zařízením bylo ztraceno. Zařízení je nejspíše mimo dosah.", // 77
						"Složka ve které se prováděla aktuální operace byla smazána. Butede přesunuti do nejbližší složky. Operace byla zrušena.", // 78
						"Chyba při pokusu hledat zařízení. Zkontrolujte zda máte zapnutý Bluetooth.", // 79
						"Nelze otevřít složku", // 80
						"Nelze přejmenovat složku", // 81
						"Nelze přejmenovat soubor", // 82
						"Opravdu chcete ukončit aplikaci?", // 83
						"Ukončuji operaci", // 84
						"Nelze kopírovat složku. Cílová složka je podsložka zdrojové složky.", // 85
						"Do seznamu", // 86
						"Ze seznamu", // 87
						"Připojit", // 88
						"Opravdu chcete odstranit zařízení ze seznamu?", // 89
						"Zařízení s tímto názvem v seznamu již existuje.", // 90
						"Zdrojový a cílový soubor je totožný. Nelze kopírovat soubor", // 91
						"Změněno:", // 92
						"Znovu", // 93
						"Čas", // 94
						"Aktualní čas", // 95
						"Zaokrouhlovat velikost souboru", // 96
						"Zpět do menu", // 97
						"Chcete přepsat již existující složku a její obsah?", // 98
						"Obnovit", // 99
						"Ne vše", // 100
						"Nové zařízení", // 101
					};
			// Reached when findLanguageIndex matched "sk". The slot layout is the same as the case
			// 1 table, so the numbered comments line up entry for entry.
			case 2:
				// Keep this list the same length as the other two. Dropping or inserting a line
				// shifts every later slot, and callers would then show the wrong text rather than
				// fail.
				return new String[]
					{
						"OK", // 0
						"Späť", // 1
						"Detaily", // 2
						"Koniec", // 3
						"\u0421\u0442\u043E\u043F", // 4
						"Nový priečinok", // 5
						"Odstániť", // 6
						"Ano", // 7
						"Nie", // 8
						"Označit/Odznačit", // 9
						"Označit všetko/Odznačit všetko", // 10
						"Premenovať", // 11
						"Kopírovať", // 12
						"Ano všetko", // 13
						"Zrušit", // 14
						"Presunúť", // 15
						"Odpojiť", // 16
						"Nastavenie", // 17
						"O aplikácii", // 18
						"Vaše zariadenie nepodporuje Bluetooth v jave. V aplikácii nieje možné pokračovať.", // 19
						"Vaše zariadenie nepodporuje prístup k lokálnemu súborovému systému. V aplikácii nieje možné pokračovať.", // 20
						"\u0410\u0432\u0442\u043E\u0440:", // 21 автор
						"\u0420\u0443\u0441\u0441\u0438\u0444\u0438\u043A\u0430\u0442\u043E\u0440:", // 22 русификатор
						"\u0418\u043D\u0442\u0435\u0440\u043D\u0435\u0442:", // 23 интернет
						"Verzia aplikácie:", // 24
						"BT Диспетч. файлов", // 25
						"Moje zariadenie", // 26
						"BT zariadenie", // 27
						"Hledat zariadenie", // 28
						"Jazyk", // 29
						"Zobrazenie", // 30
						"Pripojenie", // 31
						"Zvolte jazyk", // 32
						"Štýl tlačítka \"Späť\" v prezeraní súborov", // 33
						"položka", // 34
						"tlačítko", // 35
						"oboje", // 36
						"Udržiavať spojenie", // 37
						"Maximálna veľkosť paketu", // 38
						"Hľadanie ukončené", // 39
						"Hľadanie ukončené. Nebolo nájdené žiadne zariadenie.", // 40
						"Prosím čakajte", // 41
						"Kopírujem", // 42
						"Kopírujem priečínok", // 43
						"Spojenie s zariadením bolo stratené. Operácia bola zrušená.", // 44
						"Presúvam", // 45
						"Presúvam priečínok", // 46
						"Nieje možné čítat údaje zo zdrojového súboru. Nieje mozne kopírovat súbor", // 47
						"Načítám dáta", // 48
						"Odstraňujem", // 49
						"Odstraňujem priečinok", // 50
						"Nieje možné zapisovať údaje do cielového súboru. Nieje možné kopírovať súbor", // 51
						"Chcete prepísať už existujúci súbor", // 52
						"Otázka", // 53
						"Odstrániť súbor?", // 54
						"Odstrániť vybrané súbory?", // 55
						"Odstrániť priečinok a jeho obsah?", // 56
						"Názov:", // 57
						"Typ:", // 58
						"Priečinok", // 59
						"Súbor", // 60
						"Veľkosť:", // 61
						"Hľadám", // 62
						"Prosím čakajte. Hľadám zariadenia v dosahu.", // 63
						"Zariadenie", // 64
						"Chyba", // 65
						"Musíte zadať názov", // 66
						"Názov nesmie obsahovať žiadny z následujúcich znakov:", // 67
						"Názov je už používaný", // 68
						"Zdrojový a cielový priečinok sú totožné. Nieje možné kopírovať priečinok", // 69
						"Nieje možné vytvoriť priečinok", // 70
						"Nieje možné kopírovať súbor", // 71
						"Nieje možné odstrániť súbor", // 72
						"Nieje možné odstrániť priečinok", // 73
						"Nedostatok miesta. Nieje možné kopírovať súbor", // 74
						"Nieje možné sa pripojiť k zariadeniu. Chyba serveru.", // 75
						"Nieje možné sa pripojiť k zariadeniu.", // 76
						"Spojenie s zariadením bolo stratené. Zariadenie je najskôr mimo dosah.", // 77
						"Priečinok v ktorom sa uskutočnovala aktuálna operácia bol odstránený. Budete presunutý do nejbližšeho priečinku. Operácia bola zrušená.", // 78
						"Chyba pri pokuse hľadať zariadenie. Skontrolujte či máte zapnutý Bluetooth.", // 79
						"Nieje možné otvoriť priečinok", // 80
						"Nieje možné premenovať priečinok", // 81
						"Nieje možné premenovať súbor", // 82
						"Naozaj chcete ukončiť aplikácii?", // 83
						"Ukončujem operáciu", // 84
						"Nieje možné kopírovať priečinok. Cielový priečinok je podpriečinok zdrojoveho priečinku.", // 85
						"Do zoznamu", // 86
						"Zo zoznamu", // 87
						"Pripojiť", // 88
						"Skutočne chcete odstrániť zariadenie zo zoznamu?", // 89
						"Zariadenie s týmto názvom v zozname už existuje.", // 90
						"Zdrojový a cielový súbor je totožný. Nieje možné kopírovať súbor", // 91
						"Zmeněné:", // 92
						"Opäť", // 93
						"Čas", // 94
						"Aktualny čas", // 95
						"Zaokrúhľovať veľkosť súboru", // 96
						"Späť do menu", // 97
						"Chcete prepísať už existujúci priečinok a jeho obsah?", // 98
						"Obnoviť", // 99
						"Nie všetko", // 100
						"Nové zariadenie", // 101
					};
			// Covers index 0, which comes from an "en" match or from no match, and also any
			// out-of-range number. getStrings therefore never returns null and never throws for an
			// unexpected index.
			default:
				// Some slots hold identical text, such as 34 and 59, or 64 and 87. Searching this
				// array by text cannot tell which slot was meant, so callers must index by number.
				return new String[]
					{
						"OK", // 0
						"Назад", // 1
						"Детали", // 2
						"Выйти", // 3
						"Стоп", // 4
						"Новая папка", // 5
						"Удалить", // 6
						"Да", // 7
						"Нет", // 8
						"Выделить/Отменить", // 9
						"Выделить всё/Отменить", // 10
						"Переименовать", // 11
						"Скопировать", // 12
						"Да всё", // 13
						"Отмена", // 14
						"Переместить", // 15
						"Закрыть", // 16
						"Настройки", // 17
						"Информация", // 18
						"Ваш телефон не поддерживает Bluetooth в java. Программа не может работать.", // 19
						"Ваш телефон не поддерживает локальную файловую систему. Программа не может работать.", // 20
						"Автор:", // 21
						"Русификатор:", // 22
						"Интернет:", // 23
						"Версия программы:", // 24
						"BT Диспетч. файлов", // 25
						"Моё устройство", // 26
						"Удалённое устройство", // 27
						"Новое устройство", // 28
						"Язык", // 29
						"Экран", // 30
						"Открытие", // 31
						"Выберите язык", // 32
						"Кнопка \"НАЗАД\"", // 33
						"Папка", // 34
						"Кнопка", // 35
						"Оба", // 36
						"Поддерживать подключение", // 37
						"Макс. размер пакета", // 38
						"Поиск завершён", // 39
						"Поиск завершён. Ничего не найдено.", // 40
						"Подождите", // 41
						"Копирование", // 42
						"Копирование папки", // 43
						"Соединение прервано. Операция отменена.", // 44
						"Перемещение", // 45
						"Перемещение папки", // 46
						"Невозможно прочитать файл. Копирование невозможно.", // 47
						"Загрузка списка", // 48
						"Удаление", // 49
						"Удаление папки", // 50
						"Невозможно вписать в файл. Копирование невозможно.", // 51
						"Вы хотите перезаписать файл", // 52
						"Вопрос", // 53
						"Удалить файл?", // 54
						"Удалить выбранные файлы?", // 55
						"Папка содержит файлы. Удалить папку?", // 56
						"Имя:", // 57
						"Тип:", // 58
						"Папка", // 59
						"Файл", // 60
						"Размер:", // 61
						"Выполняется поиск", // 62
						"Подождите. Идёт поиск.", // 63
						"Мои устройства", // 64
						"Ошибка", // 65
						"Вы можете ввести имя", // 66
						"Имя не может содержать любой из этих символов:", // 67
						"Имя уже существует", // 68
						"Source folder and target folder is identic. Cannot copy folder", // 69
						"Невозможно создать папку", // 70
						"Невозможно скопировать файл", // 71
						"Невозможно удалить файл", // 72
						"Невозможно удалить папку", // 73
						"Not enough space. Cannot copy file.", // 74
						"Невозможно открыть устройство. Ошибка сервера.", // 75
						"Невозможно открыть устройство.", // 76
						"Соединение прервано. Устройство находится вне радиуса видимости.", // 77
						"Папка была удалена. Операция отменена.", // 78
						"Невозможно найти устройства. Проверьте включённость Bluetooth'а.", // 79
						"Невозможно открыть папку", // 80
						"Невозможно переименовать папку", // 81
						"Невозможно переименовать файл", // 82
						"Вы действительно хотите выйти?", // 83
						"Отмена операции", // 84
						"Невозможно скопировать папку.", // 85
						"В список", // 86
						"Мои устройства", // 87
						"Открыть", // 88
						"Удалить устройство из списка?", // 89
						"Устройство с таким именем уже есть в спике моих устройств", // 90
						"Source file and target file is identic. Cannot copy file", // 91
						"Изменено:", // 92
						"Заново", // 93
						"Время", // 94
						"Текущее время", // 95
						"Круглый размер файла", // 96
						"В меню", // 97
						"Вы хотите перезаписать папку вместе с её содержимым?", // 98
						"Обновить", // 99
						"Нет всё", // 100
						"Новое устройство", // 101
					};
		}
	}
}
